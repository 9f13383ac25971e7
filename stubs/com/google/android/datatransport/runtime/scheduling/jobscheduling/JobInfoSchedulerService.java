// Stand-in for the transport runtime's JobService that delivers scheduled events.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    /**
     * Returns false and uploads nothing, unlike the transport runtime's service, which starts the
     * upload and returns true.
     */
    @Override public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override public boolean onStopJob(JobParameters params) {
        return false;
    }
}
