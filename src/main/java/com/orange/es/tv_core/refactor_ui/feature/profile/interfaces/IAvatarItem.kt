/* An entry of the avatar picker: an avatar image or the "more" entry. */
package com.orange.es.tv_core.refactor_ui.feature.profile.interfaces

interface IAvatarItem
