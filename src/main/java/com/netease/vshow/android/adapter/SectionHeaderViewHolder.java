/*
 * Caches a section_header's label and container so SectionedContributeRankAdapter can toggle their
 * visibility on recycled headers.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.TextView;

class SectionHeaderViewHolder {
  final SectionedContributeRankAdapter adapter;

  SectionHeaderViewHolder(final SectionedContributeRankAdapter adapter) {
    this.adapter = adapter;
  }

  TextView sectionLabel;
  View sectionContainer;
}
