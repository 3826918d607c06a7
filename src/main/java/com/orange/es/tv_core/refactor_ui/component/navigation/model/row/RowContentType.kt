/*
 * Each constant fixes one focus rate and one title margin for its row kind.
 */
package com.orange.es.tv_core.refactor_ui.component.navigation.model.row

/**
 * Row type holds the title margin of a row and the focus rate for its items
 */
enum class RowContentType(val focusRate: Float, val titleMargin: Int) {
    /**
     * BASE, FILTER and HORIZONTAL_SMALL share the same pair, 1.1f and 24.
     */
    BASE(1.1f, 24),
    CORNER(1.2f, 28),
    DEFAULT(1.1f, 32),
    FILTER(1.1f, 24),
    HORIZONTAL(1.15f, 32),
    CHANNEL(1.15f, 28),
    HORIZONTAL_SMALL(1.1f, 24),
    /**
     * All slideshow rows use title margin 2, and the first two share the lowest focus rate, 1.02f.
     */
    SLIDESHOW(1.02f, 2),
    SLIDESHOW_MEDIUM(1.02f, 2),
    SLIDESHOW_SMALL(1.1f, 2),
    VERTICAL(1.15f, 56),
    RECORDING(1.05f, 32),
    PROGRAM(1.05f, 42);
}
