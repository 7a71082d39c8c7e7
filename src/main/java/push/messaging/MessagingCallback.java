/*
 * Listener that bridges Firebase callbacks to FirebaseMessaging static hooks. A new token goes to
 * FirebaseMessaging.d, and a success result is routed by kind: 1 passes a Void to
 * FirebaseMessaging.a, and any other value casts the result to CloudMessage for
 * FirebaseMessaging.j.
 */
package push.messaging;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingCallback implements FirebaseInstanceIdInternal.NewTokenListener, OnSuccessListener {

    public final int kind;

    public final FirebaseMessaging messaging;

    public MessagingCallback(FirebaseMessaging firebaseMessaging, int kind) {
        this.kind = kind;
        this.messaging = firebaseMessaging;
    }


    @Override
    public final void onNewToken(String str) {
        FirebaseMessaging.d(this.messaging, str);
    }

    @Override
    public final void onSuccess(Object obj) {
        // kind is fixed at construction, so a listener built with any value but 1 must only be
        // given CloudMessage results, or the cast fails.
        switch (this.kind) {
            case 1:
                FirebaseMessaging.a(this.messaging, (Void) obj);
                return;
            default:
                FirebaseMessaging.j(this.messaging, (CloudMessage) obj);
                return;
        }
    }
}
