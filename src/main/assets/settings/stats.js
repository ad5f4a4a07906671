// Stand-in for the tracker widget's stats layout settings (TrackerPageBuilder's ViewMode).
layout: "stats"
