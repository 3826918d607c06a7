/* An avatar choice, shown by its image URL. */
package com.orange.es.tv_core.refactor_ui.feature.profile.model

import com.orange.es.tv_core.refactor_ui.feature.profile.interfaces.IAvatarItem

data class AvatarVO(val avatarImage: String?) : IAvatarItem
