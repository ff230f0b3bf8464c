/*
 * Runs ReportHelper.queryUpdates for one app key on whichever thread executes it, printing any
 * exception instead of letting it end the thread.
 */
package app.report;

public final class UpdateQueryTask implements Runnable
{
    public final String appKey;

    public UpdateQueryTask(final String appKey) {
        this.appKey = appKey;
    }

    @Override
    public final void run() {
        try {
            ReportHelper.queryUpdates(this.appKey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
