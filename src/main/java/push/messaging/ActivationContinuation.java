/*
 * Adapter whose three fields are used differently by each callback, so the caller must pass the
 * types the chosen method casts to. As a Task Continuation it forwards a Context, an Intent and
 * the flag to FcmBroadcastProcessor.a. As a SuccessContinuation it passes the cache client, the
 * flag, the config container and the Void result to ConfigCacheClient.a. Through the l interface,
 * method a builds an e_2 entry for each position below mediaTrack.c and returns them through
 * N_2.l.
 */
package push.messaging;

import A5.F_2;
import A5.J_2;
import A5.N_2;
import A5.s0_2;
import A5.u_2;

import Z3.i0_2;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.Arrays;

import x4.e_2;
import x4.h_2;
import x4.l;
import x4.o_2;

public final class ActivationContinuation implements Continuation, SuccessContinuation, l {

    public final Object owner;

    public final Object payload;

    public final boolean flag;

    /**
     * Config form: owner must be the ConfigCacheClient and payload the ConfigContainer that the
     * SuccessContinuation then casts back.
     */
    public ActivationContinuation(ConfigCacheClient configCacheClient, boolean activate, ConfigContainer configContainer) {
        this.owner = configCacheClient;
        this.flag = activate;
        this.payload = configContainer;
    }

    /**
     * Generic form: a wrong pairing, such as a non-Context owner, surfaces only later as a
     * ClassCastException in the method that casts it.
     */
    public ActivationContinuation(Object owner, Object payload, boolean flag) {
        this.owner = owner;
        this.payload = payload;
        this.flag = flag;
    }


    @Override
    public final Object then(Task task) {
        return FcmBroadcastProcessor.a((Context) this.owner, (Intent) this.payload, this.flag, task);
    }

    @Override
    public final s0_2 a(int index, i0_2 mediaTrack, int[] flags) {
        // Here owner must be an o_2 and payload an h_2; getClass fails at once if owner is null.
        o_2 taskOwner = (o_2) this.owner;
        taskOwner.getClass();
        x4.d_2 ownerCallback = new x4.d_2(taskOwner);
        J_2 listDefaults = N_2.e;
        u_2.e(4, "initialCapacity");
        Object[] elements = new Object[4];
        int position = 0;
        int size = 0;
        // flags needs at least mediaTrack.c entries, or the index read throws; when c is 0 the
        // loop is skipped and an empty result is built.
        while (position < mediaTrack.c) {
            int support = flags[position];
            e_2 entry = new e_2(index, mediaTrack, position, (h_2) this.payload, support, this.flag, ownerCallback);
            int required = size + 1;
            // The array starts at 4 slots, so with mediaTrack.c equal to 6 the fifth entry
            // (required 5) triggers a copy to the capacity F_2.f picks.
            if (elements.length < required) {
                elements = Arrays.copyOf(elements, F_2.f(elements.length, required));
            } else if (0 != 0) {
                elements = (Object[]) elements.clone();
            }
            elements[size] = entry;
            size++;
            position++;
        }
        // Only the first size slots hold entries, so the count is passed along with the array.
        return N_2.l(size, elements);
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        return ConfigCacheClient.a((ConfigCacheClient) this.owner, this.flag, (ConfigContainer) this.payload, (Void) obj);
    }
}
