package unnamed;

public final class PackageVisibility extends q56 {
    public static final PackageVisibility INSTANCE;

    static {
        PackageVisibility packageVisibility;
        packageVisibility = new PackageVisibility();
        INSTANCE = packageVisibility;
    }

    private PackageVisibility() {
        super("package", false);
    }

    @Override
    public Integer a(q56 visibility) {
        YV1.j(visibility, "visibility");
        Integer valueOf;
        // Identity comparison: only INSTANCE itself yields 0.
        if (this == visibility) {
            valueOf = 0;
        } else
        if (n56.a.b(visibility)) {
            valueOf = 1;
        } else
            valueOf = -1;
        return valueOf;
    }

    @Override
    public String b() {
        return "public/*package*/";
    }

    @Override
    public q56 d() {
        return n56.g.c;
    }
}
