/* Maps a VOD preview of the domain to the preview screen's model. */
package com.orange.es.tv_core.refactor_ui.feature.vps.common.mapper

import com.orange.es.domain.model.vod.WamVodPreview
import com.orange.es.tv_core.refactor_ui.feature.vps.common.model.PreviewVo

fun WamVodPreview.toPreviewVo() = PreviewVo(
    externalId = externalId,
    title = title
)
