package app.fragment.actions

// Library-copy parts taken out of ActionLambda.kt verbatim: they copy private internals of the
// libraries the app uses, which no public API exposes. Not compiled (buildtool/left-out.txt).

import app.callbacks.DispatchRunnable

import app.datastore.DataStoreConfig

import app.player2.ExoPlayerModel

import media.datasource.DataSourceFactory
import media.player.ExoPlayerBuilder
import media.player.PlayerEngine
import media.source.LoaderFactory
import media.source.TrackSelectorFactory
import media.util.HandlerWrapper
import app.receiver.Log2

            0 -> {
                if (Log.isLoggable("FragmentManager", 2)) { Log.v("FragmentManager", "Animating to start") }
                val op = target as androidx.fragment.app.g_2
                val transitionImpl = op.f
                val controller = op.q
                // controller must be non-null here or !! throws. TransitionStartLambda stores it
                // in op.q before it creates this kind-0 action.
                transitionImpl.animateToStart(controller!!, DispatchRunnable(9, op, argument as ViewGroup))
                Unit
            }

            5 -> {
                val model = target as ExoPlayerModel
                val ctx = argument as Context
                val builder = ExoPlayerBuilder(ctx)
                val sourceFactory = TrackSelectorFactory(DataSourceFactory(ctx))
                // The builder may change only before it is marked built. Marking it before
                // PlayerEngine is created makes any later change fail this check.
                Log2.checkState(!builder.built)
                builder.mediaSourceFactorySupplier = LoaderFactory(sourceFactory, 1)
                Log2.checkState(!builder.built)
                builder.built = true
                val engine = PlayerEngine(builder)
                val listeners = engine.listeners
                listeners.add(model)
                // Apply the model's repeat mode, if it has one, and notify listeners
                val tagId = model.tagId
                if (tagId != null) {
                    engine.verifyApplicationThread()
                    // Only a changed mode is sent to the playback thread and reported to
                    // listeners. Queued events reach listeners only when flushEvents runs.
                    if (engine.repeatMode != tagId) {
                        engine.repeatMode = tagId
                        val playbackHandler = engine.internalPlayer.handler
                        val msg = HandlerWrapper.obtainSystemMessage()
                        msg.message = playbackHandler.handler.obtainMessage(11, tagId, 0)
                        msg.sendToTarget()
                        listeners.queueEvent(8) { l -> l.onRepeatModeChanged(tagId) }
                        engine.updateAvailableCommands()
                        listeners.flushEvents()
                    }
                }
                engine
            }

            10 -> {
                val ctx = target as Context
                val config = argument as DataStoreConfig
                val name = config.name + ".preferences_pb"
                // A config named "prefs" resolves to filesDir/datastore/prefs.preferences_pb under
                // the application context.
                File(ctx.applicationContext.filesDir, "datastore/$name")
            }
