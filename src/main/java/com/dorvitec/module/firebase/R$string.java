/*
 * Holds int identifiers for four string resources; the strings themselves are read by looking
 * these identifiers up and are not stored here.
 */
package com.dorvitec.module.firebase;

public final class R$string {
    public static final int facebook_app_id = 2131886368;
    public static final int facebook_client_token = 2131886369;
    public static final int fb_login_protocol_scheme = 2131886373;
    public static final int google_login_client_id = 2131886408;

    private R$string() {
    }
}
