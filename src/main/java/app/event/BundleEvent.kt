/*
 * Carries an Android Bundle as one kind of AnalyticsEvent.
 */
package app.event

import android.os.Bundle

class BundleEvent(val bundle: Bundle) : AnalyticsEvent()
