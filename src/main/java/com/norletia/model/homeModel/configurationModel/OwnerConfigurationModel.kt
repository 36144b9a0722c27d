package com.norletia.model.homeModel.configurationModel

/**
 * Stored by PrefData as JSON under "key_owner_configuration_model".
 */
class OwnerConfigurationModel {
    var helpline: String? = null
}
