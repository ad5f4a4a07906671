/*
 * Function bound to one key: each call passes that key and the given ActionConfig.Section.Entry to
 * ActionBinder.bind.
 */
package unnamed;

class ConfiguredInvoker implements UnaryFunction {
    private final String key;

    public ConfiguredInvoker(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object obj) {
        return ActionBinder.bind(this.key, (ActionConfig.Section.Entry) obj);
    }
}
