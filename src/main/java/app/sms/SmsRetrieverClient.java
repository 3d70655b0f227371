/*
 * Client entry point: l() builds a task call that runs RetrieveCallback with this client, requires
 * the retrieve feature, and submits it through e().
 */
package app.sms;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;

public final class SmsRetrieverClient extends t2.b_2 {
    public SmsRetrieverClient(Context context) {
        super(context);
    }

    @Override
    public final x3.i_2<Void> l() {
        return e(TaskApiCall.builder().run(new RetrieveCallback(this)).setFeatures(SmsFeatures.retrieveFeature).build());
    }
}
