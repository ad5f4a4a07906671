package unnamed

/** PlayAndGetFragment's binding: a header (back button, title) over a Compose view, res/layout/more_compose_with_header.xml. */
typealias FragmentPlayAndGetBinding = FragmentComposeWithHeaderBinding
