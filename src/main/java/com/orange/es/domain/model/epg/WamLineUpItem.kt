/* A channel of the line-up with the program it is airing (null when unknown). */
package com.orange.es.domain.model.epg

import com.orange.es.domain.model.channel.WamChannel
import com.orange.es.wasabi.model.WAMProgram2

data class WamLineUpItem(val channel: WamChannel, val program: WAMProgram2?)
