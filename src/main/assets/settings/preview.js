// Stand-in for the tracker widget's preview layout settings (TrackerPageBuilder's ViewMode).
layout: "preview"
