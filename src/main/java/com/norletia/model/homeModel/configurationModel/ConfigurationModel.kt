package com.norletia.model.homeModel.configurationModel

/**
 * Stored by PrefData as JSON under "key_configuration_model"; each text is HTML.
 */
class ConfigurationModel {
    var privacyPolicy: String? = null
    var tnc: String? = null
    var voting: String? = null
    var about: String? = null
    var torch: String? = null
}
