/*
 * When a scheduled job fires, broadcasts to NoticeReceiver inside this package with the job id as
 * the "tag" extra. It then finishes the job at once without asking for a reschedule.
 */
package com.zenbevio.csharp;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

public class AlarmService extends JobService {
	@Override
	public boolean onStartJob(JobParameters params) {
		Intent intent = new Intent(this,NoticeReceiver.class);
		intent.putExtra("tag",params.getJobId());
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		jobFinished(params,false);
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		return false;
	}
}
