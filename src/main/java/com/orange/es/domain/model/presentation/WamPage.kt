/* A presentation page: its id, name and attachments (e.g. the "file" naming the profile types). */
package com.orange.es.domain.model.presentation

import com.orange.es.wasabi.rtv.model.Attachment

data class WamPage(val id: String, val name: String?, val attachments: List<Attachment>?)
