/*
 * Both methods use the worker's class name as the unique work name with the KEEP policy. Asking
 * again for a job that is already queued therefore leaves the existing request and its timing
 * untouched.
 */
package work;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

/** Schedules the background jobs, each as unique work named after its class. */
public class WorkScheduler {
    public static WorkScheduler instance;
    public WorkManager workManager;

    /** Every `minutes` minutes (WorkManager's least period is 15). */
    public void schedulePeriodicWork(int minutes, Class<? extends ListenableWorker> job) {
        // WorkManager raises a period below its minimum. For example, schedulePeriodicWork(5, job)
        // still runs about every 15 minutes.
        workManager.enqueueUniquePeriodicWork(job.getName(), ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(job, minutes, TimeUnit.MINUTES).build());
    }

    /** Once, after `minutes` minutes. */
    public void scheduleDelayedWork(int minutes, Class<? extends ListenableWorker> job) {
        workManager.enqueueUniqueWork(job.getName(), ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(job).setInitialDelay(minutes, TimeUnit.MINUTES).build());
    }
}
