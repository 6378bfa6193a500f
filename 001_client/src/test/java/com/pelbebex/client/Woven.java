package com.pelbebex.client;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Test helper: what weaving a mixin gives, as a subclass of the target that holds the mixin's own
 * fields and methods (its shadows resolve to the target's members), so a handler's "this" is the target.
 */
public final class Woven {
    private static final String SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;";

    private Woven() {
    }

    /** A woven instance of target made through its constructor with these parameter types. */
    @SuppressWarnings("unchecked")
    public static <T> T of(Class<?> mixin, Class<T> target, Class<?>[] types, Object... args) throws Exception {
        ClassNode node = new ClassNode();
        new ClassReader(mixin.getResourceAsStream(mixin.getSimpleName() + ".class")).accept(node, 0);
        String name = "woven/" + mixin.getSimpleName() + "$" + target.getSimpleName();
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        ClassVisitor out = new ClassRemapper(writer, new SimpleRemapper(node.name, name));
        String superName = Type.getInternalName(target);
        out.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, node.name, null, superName, node.interfaces.toArray(new String[0]));
        for (FieldNode field : node.fields) {
            if (!shadow(field.visibleAnnotations) && !shadow(field.invisibleAnnotations)) field.accept(out);
        }
        for (MethodNode method : node.methods) {
            boolean skip = method.name.startsWith("<") || (method.access & Opcodes.ACC_ABSTRACT) != 0;
            if (!skip && !shadow(method.visibleAnnotations) && !shadow(method.invisibleAnnotations)) method.accept(out);
        }
        String desc = Type.getConstructorDescriptor(target.getDeclaredConstructor(types));
        MethodVisitor init = out.visitMethod(Opcodes.ACC_PUBLIC, "<init>", desc, null, null);
        init.visitVarInsn(Opcodes.ALOAD, 0);
        int slot = 1;
        for (Type type : Type.getArgumentTypes(desc)) {
            init.visitVarInsn(type.getOpcode(Opcodes.ILOAD), slot);
            slot += type.getSize();
        }
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", desc, false);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(0, 0);
        init.visitEnd();
        out.visitEnd();
        byte[] bytes = writer.toByteArray();
        Class<?> woven = new ClassLoader(mixin.getClassLoader()) {
            Class<?> define() {
                return defineClass(null, bytes, 0, bytes.length);
            }
        }.define();
        return (T) woven.getConstructor(types).newInstance(args);
    }

    /** Calls a handler (of any visibility) the way the woven target calls it. */
    public static Object call(Object self, String handler, Object... args) throws Exception {
        for (Class<?> c = self.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(handler) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    return method.invoke(self, args);
                }
            }
        }
        throw new NoSuchMethodException(handler);
    }

    private static boolean shadow(List<AnnotationNode> annotations) {
        return annotations != null && annotations.stream().anyMatch(a -> a.desc.equals(SHADOW));
    }
}
