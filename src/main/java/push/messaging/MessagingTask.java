/*
 * Runnable that passes a FirebaseMessaging instance and a TaskCompletionSource to one of three
 * static hooks, chosen by kind: 0 goes to o, 1 to e, and any other value to f. kind and the source
 * are final, so running an instance twice gives the same hook the same source.
 */
package push.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTask implements Runnable {

    public final int kind;

    public final FirebaseMessaging messaging;

    public final TaskCompletionSource taskSource;

    public MessagingTask(FirebaseMessaging firebaseMessaging, TaskCompletionSource taskCompletionSource, int kind) {
        this.kind = kind;
        this.messaging = firebaseMessaging;
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FirebaseMessaging.o(this.messaging, this.taskSource);
                return;
            case 1:
                FirebaseMessaging.e(this.messaging, this.taskSource);
                return;
            default:
                FirebaseMessaging.f(this.messaging, this.taskSource);
                return;
        }
    }
}
