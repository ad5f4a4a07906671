// Stand-in for the match tracker's widget set-up (TrackerPageBuilder fills <matchId>, <language> and <settings>).
var trackerWidget = { <matchId>, language: "<language>", settings: { <settings> } };
