/*
 * Lexical scope for a script interpreter. Each scope holds its own variables and a set of names
 * marked constant, and links to a parent, so lookups walk outward until the name is found or the
 * root is passed. Child scopes share the parent's interpreter, and evaluation delegates to it with
 * this scope. Passing a null value removes the binding instead of storing null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ScriptScope {
   public final ScriptScope parent;
   final Map values;
   final Map constants;
   final Interpreter interpreter;

   public ScriptScope(ScriptScope parent, Interpreter interpreter) {
      this.values = new HashMap();
      this.constants = new HashMap();
      this.parent = parent;
      this.interpreter = interpreter;
   }

   public final ScriptScope createChild() {
      return new ScriptScope(this, this.interpreter);
   }

   public final Value evaluate(Value value) {
      return this.interpreter.evaluate(this, value);
   }

   public final Value evaluateBlock(BlockNode node) {
      // An empty block yields UNDEFINED; otherwise the block yields the last evaluated value,
      // stopping early at the first ReturnValue so it propagates to the caller.
      Value result = Value.UNDEFINED;
      Iterator iterator = node.indices();

      while(iterator.hasNext()) {
         int i = (Integer)iterator.next();
         result = this.interpreter.evaluate(this, node.get(i));
         if (result instanceof ReturnValue) {
            break;
         }
      }

      return result;
   }

   public final Value get(String name) {
      if (this.values.containsKey(name)) {
         return (Value)this.values.get(name);
      } else {
         ScriptScope scope = this.parent;
         if (scope == null) {
            // Reaching the root without finding the name throws; a name bound only in an ancestor
            // is found through this recursion.
            throw new IllegalArgumentException(String.format("%s is not defined", name));
         } else {
            return scope.get(name);
         }
      }
   }

   /**
    * Writes only to this scope, even when an ancestor holds the name, and ignores names already
    * marked constant here.
    */
   public final void assignLocal(String name, Value value) {
      if (!this.constants.containsKey(name)) {
         if (value == null) {
            this.values.remove(name);
         } else {
            this.values.put(name, value);
         }

      }
   }

   /**
    * Sets the value before marking it constant, because assignLocal skips constant names;
    * redefining an existing constant therefore leaves its value unchanged.
    */
   public final void define(String name, Value value) {
      this.assignLocal(name, value);
      this.constants.put(name, true);
   }

   public final void assign(String name, Value value) {
      // Example: with x only in the parent, child.assign("x", v) updates the parent, while
      // assigning a new name y binds y in the child; constant names in the chosen scope are left
      // untouched.
      if (!this.values.containsKey(name) && this.parent != null && this.parent.isDefined(name)) {
         this.parent.assign(name, value);
      } else {
         if (this.constants.containsKey(name)) {
            return;
         }

         if (value == null) {
            this.values.remove(name);
         } else {
            this.values.put(name, value);
         }
      }

   }

   public final boolean isDefined(String name) {
      if (this.values.containsKey(name)) {
         return true;
      } else {
         return this.parent != null ? this.parent.isDefined(name) : false;
      }
   }
}
