/*
 * Receives the result status of a retrieval call and passes it to z2.k_2.b, together with the task
 * source stored at construction.
 */
package app.sms;

import com.google.android.gms.common.api.Status;

final class StatusCallback extends StatusCallbackStub {
   private final x3.j_2 taskSource;

   StatusCallback(SmsRetrieverClient client, x3.j_2 taskSource) {
       this.taskSource = taskSource;
   }

    @Override
    public final void onResult(Status status) {
        z2.k_2.b(status, taskSource);
    }
}
