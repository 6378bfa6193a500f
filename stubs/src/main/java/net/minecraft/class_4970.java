// Stand-in for Minecraft 1.16.1 AbstractBlock (class_4970): base of blocks and their states.
package net.minecraft;

public abstract class class_4970 {
    public abstract static class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) {
            this.block = block;
        }

        public class_2248 method_26204() {
            return this.block;
        }

        public boolean method_27852(class_2248 block) {
            return this.block == block;
        }
    }
}
