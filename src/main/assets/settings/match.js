// Stand-in for the tracker widget's match layout settings (TrackerPageBuilder's ViewMode).
layout: "match"
