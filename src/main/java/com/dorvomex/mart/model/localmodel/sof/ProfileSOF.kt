/*
 * Wraps an optional list of in-app source-of-fund models for a profile.
 */
package com.dorvomex.mart.model.localmodel.sof

import com.dorvomex.mart.model.APIModel.Misc.InappSOFModel

class ProfileSOF {

    var profileSofList: List<InappSOFModel>?= null

}
