/*
 * Value holder for a device's name, model and serial, with equality and hashing based only on
 * those three nullable fields.
 */
package app.device2

/**
 * 设备名称和型号
 */
class DeviceNameAndModel(
  val deviceName: String?,
  val deviceModel: String?,
  val deviceSn: String?
) {

  /**
   * Computed once from deviceModel at construction and left out of equals and hashCode, which is
   * consistent because equal instances share the same model.
   */
  val modelSupported: Boolean = DeviceTypes.isDualProbeType(deviceModel)  // 设备型号是否支持

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeviceNameAndModel) return false

    if (deviceName != other.deviceName) return false
    if (deviceModel != other.deviceModel) return false
    if (deviceSn != other.deviceSn) return false

    return true
  }

  override fun hashCode(): Int {
    var result = deviceName?.hashCode() ?: 0
    result = 31 * result + (deviceModel?.hashCode() ?: 0)
    result = 31 * result + (deviceSn?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "DeviceNameAndModel(deviceName=$deviceName, deviceModel=$deviceModel, deviceSn=$deviceSn)"
  }
}
