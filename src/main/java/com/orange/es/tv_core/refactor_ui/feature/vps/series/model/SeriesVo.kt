package com.orange.es.tv_core.refactor_ui.feature.vps.series.model
