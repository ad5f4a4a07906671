package unnamed;

public final class StringResourceIds {
  public static int upcoming_epg_program_description = 2131952031;

  public static int favorites = 2131952033;

  public static int all_categories = 2131952034;

  public static int faq_tab_title = 2131952037;

  public static int error_try_again = 2131952050;

  public static int retry = 2131952051;

  public static int title_activity_device_settings = 2131952052;

  public static int visibilityTitle = R.string.visibilityTitle;

  public static int visibilitySubtitle = R.string.visibilitySubtitle;
}
