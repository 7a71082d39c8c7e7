/*
 * Supplies either a color or the overheat screen's probe view groups, with the choice fixed by
 * emitArity at construction: 0 gives the success text color, 1 the danger text color, 2 a list of
 * four probe view groups from the fragment's binding, and any other value the k8s color. Because
 * the declared result is Any, a caller has to know which emitArity its provider was built with and
 * cast the result to match, either the color value from ColorResolver.getColor or a List of
 * ProbeViews. Nothing is cached: each invoke resolves the color or builds new view groups from the
 * fragment's current binding.
 */
package app.mqtt

import app.ui.ColorResolver
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentOverheatViewBinding
import com.dorvitec.ui.module.mqtt.WirelessProbeActivityViewPageFragment

/**
 * The fragment is both the argument to ColorResolver.getColor and the owner of the binding read in
 * case 2. Because emitArity is a private val, one instance returns the same kind of result on
 * every call.
 */
internal class OverheatBindingProvider(
    private val fragment: WirelessProbeActivityViewPageFragment,
    private val emitArity: Int
) : () -> Any {

    /**
     * The when is used as an expression, so the last expression of the chosen branch is the return
     * value. Since the branches yield both colors and a List, Kotlin infers Any, which matches the
     * declared () -> Any.
     */
    override fun invoke() = when(emitArity) {
            // Case 0 returns the success text color, looked up through ColorResolver.getColor with
            // the fragment and R.color.text_success.
            0 -> {
                // The lookup runs again on each invoke, so two calls with emitArity 0 make two
                // separate getColor calls rather than reusing a stored value.
                val res = ColorResolver.getColor(fragment, R.color.text_success)
                res
            }

            // Case 1 makes the same lookup as case 0, but with the danger text color resource.
            1 -> {
                // R.color.text_danger is the only difference from case 0, and the branch value is
                // the color exactly as getColor returns it.
                val res = ColorResolver.getColor(fragment, R.color.text_danger)
                res
            }

            // Case 2 builds one ProbeViews for each binding block probe1 to probe4, passing the
            // index image, the probe image and an array of six PointViews. The array order is
            // ambient first, then points 1 to 5, so a reader indexing it finds the ambient point
            // at index 0 and point k at index k; for example, a probe's tempT3Tv sits in the
            // PointViews at index 3. Adding or removing a point means keeping this order in all
            // four blocks.
            2 -> {
                // 创建所有监测点组
                val firstProbe = fragment.run {
                    // This group is built inside fragment.run, so bindingImpl resolves against the
                    // fragment without a qualifier. Every view access casts bindingImpl.binding to
                    // FragmentOverheatViewBinding again. If the fragment's binding is another
                    // type, the first cast throws ClassCastException and no list is returned. Each
                    // PointViews receives, in order, the dot view, the t…Tv view and the temp…Tv
                    // view of one measuring point.
                    ProbeViews(
                        (bindingImpl.binding as FragmentOverheatViewBinding).probe1.indexImage,
                        (bindingImpl.binding as FragmentOverheatViewBinding).probe1.probeImage,
                        arrayOf(
                            PointViews(
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.dotAmbient,
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.tAmbientTv,
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.tempAmbientTv,
                            ),
                            PointViews(
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.dot1,
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.t1Tv,
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.tempT1Tv
                            ),
                            PointViews(
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.dot2,
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.t2Tv,
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.tempT2Tv
                            ),
                            PointViews(
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.dot3,
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.t3Tv,
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.tempT3Tv
                            ),
                            PointViews(
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.dot4,
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.t4Tv,
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.tempT4Tv
                            ),
                            PointViews(
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.dot5,
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.t5Tv,
                                (bindingImpl.binding as FragmentOverheatViewBinding).probe1.tempT5Tv
                            )
                        )
                    )
                }
                // The list keeps probe order, so the list index plus one is the probe block
                // number: index 0 is probe1, index 2 is probe3 and index 3 is probe4. Probes 2 to
                // 4 repeat the probe1 layout field by field, reaching the binding through
                // fragment.bindingImpl directly instead of through run, which yields the same
                // views. Every call with emitArity 2 constructs four ProbeViews holding 4 x 6 = 24
                // PointViews.
                listOf(
                    firstProbe,
                    ProbeViews(
                        (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.indexImage,
                        (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.probeImage,
                        arrayOf(
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.dotAmbient,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.tAmbientTv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.tempAmbientTv,
                            ),
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.dot1,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.t1Tv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.tempT1Tv
                            ),
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.dot2,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.t2Tv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.tempT2Tv
                            ),
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.dot3,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.t3Tv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.tempT3Tv
                            ),
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.dot4,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.t4Tv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.tempT4Tv
                            ),
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.dot5,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.t5Tv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe2.tempT5Tv
                            )
                        )
                    ),
                    ProbeViews(
                        (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.indexImage,
                        (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.probeImage,
                        arrayOf(
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.dotAmbient,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.tAmbientTv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.tempAmbientTv,
                            ),
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.dot1,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.t1Tv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.tempT1Tv
                            ),
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.dot2,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.t2Tv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.tempT2Tv
                            ),
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.dot3,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.t3Tv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.tempT3Tv
                            ),
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.dot4,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.t4Tv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.tempT4Tv
                            ),
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.dot5,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.t5Tv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe3.tempT5Tv
                            )
                        )
                    ),
                    ProbeViews(
                        (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.indexImage,
                        (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.probeImage,
                        arrayOf(
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.dotAmbient,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.tAmbientTv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.tempAmbientTv,
                            ),
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.dot1,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.t1Tv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.tempT1Tv
                            ),
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.dot2,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.t2Tv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.tempT2Tv
                            ),
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.dot3,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.t3Tv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.tempT3Tv
                            ),
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.dot4,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.t4Tv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.tempT4Tv
                            ),
                            PointViews(
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.dot5,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.t5Tv,
                                (fragment.bindingImpl.binding as FragmentOverheatViewBinding).probe4.tempT5Tv
                            )
                        )
                    )
                )
            }

            else -> {
                // Every emitArity other than 0, 1 or 2, including negative values, lands here and
                // returns the k8s color, so an unexpected arity yields a color rather than an
                // exception.
                val res = ColorResolver.getColor(fragment, R.color.k8s)
                res
            }
        }
}
