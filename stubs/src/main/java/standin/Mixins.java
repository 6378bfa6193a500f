// Stand-in for the mixin weaving the Fabric loader does: a target the host creates becomes a subclass holding the mixins that the mods' configs list for it, calling each @Inject handler at HEAD or RETURN of a void method or constructor (other injection points and cancelling are not woven).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

public final class Mixins {
    private static final String SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;", MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;",
            INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;", CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final Map<Class<?>, Class<?>> WOVEN = new HashMap<>();
    private static List<ClassNode> mixins;
    private static final Loader LOADER = new Loader();

    private Mixins() {
    }

    /** Creates target through its constructor with these parameter types, as woven with its mixins. */
    public static <T> T create(Class<T> target, Class<?>[] types, Object... args) throws Exception {
        return target.cast(woven(target).getDeclaredConstructor(types).newInstance(args));
    }

    private static synchronized Class<?> woven(Class<?> target) throws Exception {
        if (mixins == null) mixins = read();
        Class<?> c = WOVEN.get(target);
        if (c != null) return c;
        c = target;
        for (ClassNode mixin : mixins) {
            AnnotationNode a = annotation(mixin.invisibleAnnotations, MIXIN);
            if (a == null) a = annotation(mixin.visibleAnnotations, MIXIN);
            if (a != null && value(a, "value") instanceof List<?> targets && targets.contains(Type.getType(target))) c = weave(mixin, c);
        }
        WOVEN.put(target, c);
        return c;
    }

    /** The mixin classes named by the configs in every fabric.mod.json on the classpath. */
    private static List<ClassNode> read() throws Exception {
        List<ClassNode> nodes = new ArrayList<>();
        ClassLoader loader = Mixins.class.getClassLoader();
        Enumeration<URL> mods = loader.getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            JsonObject mod = json(mods.nextElement().openStream());
            if (!mod.has("mixins")) continue;
            for (JsonElement name : mod.getAsJsonArray("mixins")) {
                JsonObject config = json(loader.getResourceAsStream(name.getAsString()));
                for (String side : new String[]{"mixins", "client"}) {
                    if (!config.has(side)) continue;
                    for (JsonElement mixin : config.getAsJsonArray(side)) {
                        ClassNode node = new ClassNode();
                        new ClassReader(loader.getResourceAsStream((config.get("package").getAsString() + "." + mixin.getAsString()).replace('.', '/') + ".class")).accept(node, 0);
                        nodes.add(node);
                    }
                }
            }
        }
        return nodes;
    }

    private static Class<?> weave(ClassNode mixin, Class<?> base) throws Exception {
        String name = "woven/" + mixin.name.substring(mixin.name.lastIndexOf('/') + 1) + "$" + base.getSimpleName(), superName = Type.getInternalName(base);
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        ClassVisitor out = new ClassRemapper(writer, new SimpleRemapper(mixin.name, name));
        out.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, mixin.name, null, superName, mixin.interfaces.toArray(new String[0]));
        for (FieldNode field : mixin.fields) {
            if (annotation(field.visibleAnnotations, SHADOW) == null && annotation(field.invisibleAnnotations, SHADOW) == null) field.accept(out);
        }
        MethodNode initializer = null;
        Map<String, List<MethodNode>> head = new HashMap<>(), tail = new HashMap<>();
        for (MethodNode method : mixin.methods) {
            if (method.name.equals("<init>")) initializer = method;
            if (method.name.startsWith("<") || (method.access & Opcodes.ACC_ABSTRACT) != 0) continue;
            if (annotation(method.visibleAnnotations, SHADOW) != null || annotation(method.invisibleAnnotations, SHADOW) != null) continue;
            method.accept(out);
            AnnotationNode inject = annotation(method.visibleAnnotations, INJECT);
            if (inject == null) inject = annotation(method.invisibleAnnotations, INJECT);
            if (inject == null || (method.access & Opcodes.ACC_STATIC) != 0) continue;
            String at = (String) value((AnnotationNode) ((List<?>) value(inject, "at")).get(0), "value");
            for (Object target : (List<?>) value(inject, "method")) {
                if (at.equals("HEAD") || at.equals("RETURN")) (at.equals("HEAD") ? head : tail).computeIfAbsent((String) target, k -> new ArrayList<>()).add(method);
            }
        }
        for (java.lang.reflect.Constructor<?> constructor : base.getDeclaredConstructors()) {
            if (Modifier.isPrivate(constructor.getModifiers())) continue;
            String desc = Type.getConstructorDescriptor(constructor);
            MethodVisitor mv = out.visitMethod(Opcodes.ACC_PUBLIC, "<init>", desc, null, null);
            call(mv, Opcodes.INVOKESPECIAL, superName, "<init>", desc);
            // the mixin's own field initialisers: what its constructor does after its super call
            boolean after = false;
            for (AbstractInsnNode insn = initializer == null ? null : initializer.instructions.getFirst(); insn != null; insn = insn.getNext()) {
                if (after && insn.getType() != AbstractInsnNode.FRAME && insn.getType() != AbstractInsnNode.LINE && insn.getOpcode() != Opcodes.RETURN) insn.accept(mv);
                if (!after && insn instanceof MethodInsnNode m && m.name.equals("<init>") && m.owner.equals(mixin.superName)) after = true;
            }
            handlers(mv, mixin.name, tail.get("<init>"), "<init>", desc);
            mv.visitInsn(Opcodes.RETURN);
            mv.visitMaxs(0, 0);
        }
        for (Class<?> c = base; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                int mod = method.getModifiers();
                String desc = Type.getMethodDescriptor(method), key = method.getName();
                if (method.getReturnType() != void.class || Modifier.isStatic(mod) || Modifier.isPrivate(mod) || Modifier.isFinal(mod) || !(head.containsKey(key) || tail.containsKey(key))) continue;
                MethodVisitor mv = out.visitMethod(Opcodes.ACC_PUBLIC, key, desc, null, null);
                handlers(mv, mixin.name, head.remove(key), key, desc);
                call(mv, Opcodes.INVOKESPECIAL, superName, key, desc);
                handlers(mv, mixin.name, tail.remove(key), key, desc);
                mv.visitInsn(Opcodes.RETURN);
                mv.visitMaxs(0, 0);
            }
        }
        out.visitEnd();
        return LOADER.define(writer.toByteArray());
    }

    /** Calls each handler whose parameters are the target's plus a CallbackInfo. */
    private static void handlers(MethodVisitor mv, String owner, List<MethodNode> handlers, String target, String desc) {
        for (MethodNode handler : handlers == null ? List.<MethodNode>of() : handlers) {
            if (!handler.desc.equals(desc.replace(")", "L" + CI + ";)"))) continue;
            load(mv, desc);
            mv.visitTypeInsn(Opcodes.NEW, CI);
            mv.visitInsn(Opcodes.DUP);
            mv.visitLdcInsn(target);
            mv.visitInsn(Opcodes.ICONST_0);
            mv.visitMethodInsn(Opcodes.INVOKESPECIAL, CI, "<init>", "(Ljava/lang/String;Z)V", false);
            mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, owner, handler.name, handler.desc, false);
        }
    }

    private static void call(MethodVisitor mv, int opcode, String owner, String name, String desc) {
        load(mv, desc);
        mv.visitMethodInsn(opcode, owner, name, desc, false);
    }

    /** Loads this and the arguments of a method with this descriptor. */
    private static void load(MethodVisitor mv, String desc) {
        mv.visitVarInsn(Opcodes.ALOAD, 0);
        int slot = 1;
        for (Type type : Type.getArgumentTypes(desc)) {
            mv.visitVarInsn(type.getOpcode(Opcodes.ILOAD), slot);
            slot += type.getSize();
        }
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, String desc) {
        return annotations == null ? null : annotations.stream().filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; i < annotation.values.size(); i += 2) if (annotation.values.get(i).equals(key)) return annotation.values.get(i + 1);
        return null;
    }

    private static JsonObject json(InputStream in) throws Exception {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        }
    }

    private static final class Loader extends ClassLoader {
        Loader() {
            super(Mixins.class.getClassLoader());
        }

        Class<?> define(byte[] bytes) {
            return defineClass(null, bytes, 0, bytes.length);
        }
    }
}
