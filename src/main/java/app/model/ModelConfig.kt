package app.model

/** A model's settings as CommonUtils.parseModelConfig reads them from JSON. */
class ModelConfig(
    val useCase: String,
    val assetUri: String,
    val rulesUri: String?,
    val versionId: Int,
    val thresholds: FloatArray?,
)
