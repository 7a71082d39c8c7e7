/*
 * Function object that forwards each received command bean, tagged with its fixed cmdType, to the
 * helper's topic callback.
 */
package app.mqtt

import com.dorvitec.api.bean.mqtt.ReduceBean

internal class CmdTypeHandler(
    private val helper: MqttHelperImpl,
    private val cmdType: String,
) : (ReduceBean.CmdTypeDataBean) -> Unit {

    override fun invoke(p1: ReduceBean.CmdTypeDataBean) {
        helper.topicCallback.onCommand(cmdType, p1)
    }

}
