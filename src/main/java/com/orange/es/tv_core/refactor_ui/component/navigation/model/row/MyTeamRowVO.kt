/*
 * Holds the data for a team row as an immutable value: the navigation items and texts required by
 * ITeamRowVO, plus club details and the upcoming matches. Title and subtitle default to null,
 * while name and imageUrl must be given.
 */
package com.orange.es.tv_core.refactor_ui.component.navigation.model.row

import com.orange.es.tv_core.refactor_ui.feature.scene.model.INavigationItemVO

data class MyTeamRowVO(
    override val id: String,
    override val items: List<INavigationItemVO>,
    val name: String,
    override val imageUrl: String,
    override val title: String? = null,
    override val subtitle: String? = null,
    val clubInfo: ClubInfo,
    val nextMatches: List<NextMatchVO>
) : ITeamRowVO {

    /**
     * Club facts are kept as display strings, and only captain and honors may be null.
     */
    data class ClubInfo(
        val founded: String,
        val country: String,
        val president: String,
        val manager: String,
        val captain: String?,
        val stadium: String,
        val capacity: String,
        val dimensions: String,
        val honors: String?,
    )

    /**
     * Each match carries both teams' names, crests and results as strings; matchTime and status
     * may be null.
     */
    data class NextMatchVO(
        val awayTeam: String,
        val awayTeamCrest: String,
        val awayTeamResult: String,
        val competitionLogo: String,
        val homeTeam: String,
        val homeTeamCrest: String,
        val homeTeamResult: String,
        val matchTime: String?,
        val status: String?
    )
}
