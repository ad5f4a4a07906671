// Stand-in for the tracker widget's compact layout settings (TrackerPageBuilder's ViewMode).
layout: "compact"
