/*
 * Runnable that calls one FirebaseMessaging hook on the stored instance, chosen by kind: 0 calls c
 * and any other value calls i. Since kind is final, an instance takes the same branch every time
 * it runs.
 */
package push.messaging;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingRunnable implements Runnable {

    public final int kind;

    public final FirebaseMessaging messaging;

    public MessagingRunnable(FirebaseMessaging firebaseMessaging, int kind) {
        this.kind = kind;
        this.messaging = firebaseMessaging;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FirebaseMessaging.c(this.messaging);
                return;
            default:
                FirebaseMessaging.i(this.messaging);
                return;
        }
    }
}
