/* A content recommended by the voice portal, as the recommendations row shows it; prLevel is its parental rating. */
package com.orange.es.tv_core.refactor_ui.feature.webSocket.model

data class ContentVO(
    val name: String,
    val genre: String?,
    val year: String?,
    val prLevel: PrLevelVO?,
    val cover: String?
)

/* A parental rating: the label shown (e.g. "+12"). */
data class PrLevelVO(val text: String?)
