/*
 * Starts a login by building a LoginRequest from the login manager's settings and loginConfig,
 * logging a start event when a logger exists, and registering a callback for the login request
 * code. It then launches FacebookActivity through a ComponentHolder delegate. If that activity
 * cannot be resolved or started, the failure is logged as an error completion and thrown. Local
 * setup must come first: request, delegate and request code all feed the later steps.
 */
package app.login

// Library-copy parts taken out of FacebookLoginHandler.kt verbatim: they copy private internals of the
// libraries the app uses, which no public API exposes. Not compiled (buildtool/left-out.txt).

import callback.CallbackRegistry
import callback.PickerCallback
import app.prefs.ComponentHolder
import app.ui.DelegateHolder
import app.ui.ColorResolver
import loginkit.CacheValue
import loginkit.CodeChallengeMethod
import loginkit.EditorController
import loginkit.EditorListener
import loginkit.LoginHelper
import loginkit.LoginRequest
import loginkit.ProbeSearchTypeToken
import loginkit.StatusReportTypeToken
import media.MediaDataSourceFactory
import sdk.EventFilters
import sdk.FacebookException
import sdk.TokenInfo
import state.cache.WindowUtils
import android.app.Activity
import android.content.ActivityNotFoundException


        /**
         * The set drops duplicate permissions before they go into the request.
         */
        val permissions2 = loginConfig.permissions.toSet()
        val applicationId = EventFilters.appId()
        /**
         * A fresh random id for each attempt.
         */
        val uuid = UUID.randomUUID().toString()
        val loginBehavior = loginManager.loginBehavior
        val defaultAudience = loginManager.defaultAudience
        val applicationId2 = loginManager.clientId
        val loginTargetApp = loginManager.loginTarget
        /**
         * Both casts throw ClassCastException unless audience and authId are Strings.
         */
        val request = LoginRequest(
            loginBehavior,
            permissions2,
            defaultAudience,
            applicationId2,
            applicationId,
            uuid,
            loginTargetApp,
            loginConfig.audience as String,
            loginConfig.authId as String,
            challenge,
            codeChallengeMethod
        )
        val tokenExpiry = TokenInfo.defaultExpiry
        request.isReauthorize = ColorResolver.isReauthorizeEnabled()
        request.authType = null
        request.retry = false
        /**
         * With familyLogin forced false here, the event name below is always
         * "fb_mobile_login_start".
         */
        request.familyLogin = false
        request.skipAccountDedupe = false
        val startActivityDelegate = ComponentHolder(activity, callbackManager)
        val currentActivity: Activity? = activity
        val logger = LoginHelper.loggerHolder.getLogger(currentActivity)
        /**
         * Without a logger for this activity, no start event is sent and the login still proceeds.
         */
        if (logger != null) {
            val eventName = if (request.familyLogin) "foa_mobile_login_start" else "fb_mobile_login_start"
            val executor = EditorListener.executor
            val parameters: Bundle = LoginHelper.newLoggingBundle(request.authId)
            // A JSONException leaves "6_extras" unset, but the event is still logged.
            try {
                val extras = JSONObject()
                extras.put("login_behavior", loginBehavior.toString())
                extras.put("request_code", PickerCallback.Login.toRequestCode())
                extras.put("permissions", TextUtils.join(",", request.permissions))
                extras.put("default_audience", request.defaultAudience.toString())
                extras.put("isReauthorize", request.isReauthorize)
                val facebookVersion = logger.facebookVersion
                if (facebookVersion != null) {
                    extras.put("facebookVersion", facebookVersion)
                }

                val targetApp = request.targetApp
                if (targetApp != null) {
                    extras.put("target_app", targetApp.toString())
                }

                parameters.putString("6_extras", extras.toString())
            } catch (e: JSONException) {
            }
            logger.eventLogger.logEvent(parameters, eventName)
        }

        val loginCode = PickerCallback.Login
        val requestCode = loginCode.toRequestCode()
        val staticCallback = ProbeSearchTypeToken(loginManager)
        /**
         * The check and put run under one lock, so the first callback registered for the request
         * code stays; later attempts leave it in place.
         */
        synchronized(CallbackRegistry.lock) {
            val staticCallbacks = CallbackRegistry.staticCallbacks
            if (!staticCallbacks.containsKey(requestCode)) {
                staticCallbacks.put(requestCode, staticCallback)
            }
        }

        val intent = Intent()
        intent.setClass(EventFilters.appContext(), FacebookActivity::class.java)
        intent.action = request.loginBehavior.toString()
        val bundle = Bundle()
        bundle.putParcelable("request", request)
        intent.putExtra("com.facebook.LoginFragment:Request", bundle)
        /**
         * An unresolvable intent skips the launch and falls through to the error path.
         */
        if (EventFilters.appContext().packageManager.resolveActivity(intent, 0) != null) {
            try {
                loginCode.toRequestCode()
                startActivityDelegate.startActivity(intent)
                // Success returns here, so the error path below runs only when launching was
                // impossible.
                return
            } catch (e: ActivityNotFoundException) {
            }
        }

        val exception = FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
        val host = startActivityDelegate.host
        /**
         * The host becomes null if it is not an Activity; the failure is still logged with the
         * request.
         */
        CacheValue.logAuthorizationMethodComplete(
            host as? Activity,
            EditorController.ERROR,
            null,
            exception,
            false,
            request
        )
        /**
         * Thrown after logging, so the caller learns the login never started.
         */
        throw exception
