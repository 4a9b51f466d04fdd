// Stand-in for Google datatransport's JobInfoSchedulerService.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobParameters
import android.app.job.JobService

class JobInfoSchedulerService : JobService() {
    /**
     * Starts no work here, while datatransport's service begins an upload and later calls
     * jobFinished.
     */
    override fun onStartJob(params: JobParameters) = true
    override fun onStopJob(params: JobParameters) = true
}
