// Stand-in for the mixin weaving the Fabric loader does, in its plainest form: a Java agent that merges each mixin listed by the mods' configs into its target class as that class loads (its interfaces, fields, field initialisers and methods), and calls each @Inject handler at HEAD, RETURN, TAIL or INVOKE with a CallbackInfo(Returnable) and the @Local values it asks for. @WrapOperation, @Redirect and @ModifyVariable handlers are merged but not woven.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class Mixins implements ClassFileTransformer {
    private static final String SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;", MUTABLE = "Lorg/spongepowered/asm/mixin/Mutable;", MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;",
            INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;", LOCAL = "Lcom/llamalad7/mixinextras/sugar/Local;",
            CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo", CIR = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";
    /** Target class (internal name) -> the mixins for it. */
    private final Map<String, List<ClassNode>> mixins;
    private final ClassLoader loader;

    private Mixins(ClassLoader loader) throws Exception {
        this.loader = loader;
        this.mixins = read(loader);
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        instrumentation.addTransformer(new Mixins(ClassLoader.getSystemClassLoader()));
    }

    @Override
    public synchronized byte[] transform(ClassLoader classLoader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        List<ClassNode> list = name == null ? null : mixins.get(name);
        if (list == null) return null;
        try {
            ClassNode target = new ClassNode();
            new ClassReader(bytes).accept(target, ClassReader.SKIP_FRAMES);
            for (ClassNode mixin : list) merge(mixin, target);
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
                @Override
                protected String getCommonSuperClass(String a, String b) {
                    List<String> supers = supers(a);
                    for (String s : supers(b)) if (supers.contains(s)) return s;
                    return "java/lang/Object";
                }
            };
            target.accept(writer);
            return writer.toByteArray();
        } catch (Throwable t) {
            t.printStackTrace();
            throw new IllegalStateException("Could not weave " + name, t);
        }
    }

    /** The class and its superclasses, read as resources so that nothing loads while a class is woven; only Object for an interface. */
    private List<String> supers(String name) {
        List<String> supers = new ArrayList<>();
        for (String c = name; c != null; ) {
            try (InputStream in = loader.getResourceAsStream(c + ".class")) {
                ClassReader reader = new ClassReader(in);
                if ((reader.getAccess() & Opcodes.ACC_INTERFACE) != 0) return List.of("java/lang/Object");
                supers.add(c);
                c = reader.getSuperName();
            } catch (Exception e) {
                throw new IllegalStateException("No class " + c, e);
            }
        }
        return supers;
    }

    /** The mixin classes named by the configs in every fabric.mod.json on the classpath, by target. */
    private static Map<String, List<ClassNode>> read(ClassLoader loader) throws Exception {
        Map<String, List<ClassNode>> nodes = new HashMap<>();
        Enumeration<URL> mods = loader.getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            JsonObject mod = json(mods.nextElement().openStream());
            if (!mod.has("mixins")) continue;
            // Each entry must be a config's name: an entry written as an object, which Fabric
            // accepts, fails here.
            for (JsonElement name : mod.getAsJsonArray("mixins")) {
                JsonObject config = json(loader.getResourceAsStream(name.getAsString()));
                // Only the mixins and client lists are read, so a config's server list is skipped,
                // while Mixin applies that list on a dedicated server.
                for (String side : new String[]{"mixins", "client"}) {
                    if (!config.has(side)) continue;
                    for (JsonElement mixin : config.getAsJsonArray(side)) {
                        ClassNode node = new ClassNode();
                        new ClassReader(loader.getResourceAsStream((config.get("package").getAsString() + "." + mixin.getAsString()).replace('.', '/') + ".class")).accept(node, ClassReader.SKIP_FRAMES);
                        // Only @Mixin's value is read, so targets named as strings in its targets
                        // element, which Mixin accepts, get no mixin here.
                        for (Object target : (List<?>) value(annotation(node.invisibleAnnotations, node.visibleAnnotations, MIXIN), "value"))
                            nodes.computeIfAbsent(((Type) target).getInternalName(), k -> new ArrayList<>()).add(node);
                    }
                }
            }
        }
        return nodes;
    }

    private static void merge(ClassNode original, ClassNode target) {
        ClassNode mixin = new ClassNode();
        original.accept(new ClassRemapper(mixin, new SimpleRemapper(original.name, target.name)));
        for (String in : mixin.interfaces) if (!target.interfaces.contains(in)) target.interfaces.add(in);
        for (FieldNode field : mixin.fields) {
            FieldNode existing = target.fields.stream().filter(f -> f.name.equals(field.name)).findFirst().orElse(null);
            if (annotation(field.invisibleAnnotations, field.visibleAnnotations, SHADOW) == null) target.fields.add(field);
            else if (existing != null && annotation(field.invisibleAnnotations, field.visibleAnnotations, MUTABLE) != null) existing.access &= ~Opcodes.ACC_FINAL;
        }
        List<MethodNode> injects = new ArrayList<>();
        for (MethodNode method : mixin.methods) {
            if (method.name.equals("<init>") || (method.access & Opcodes.ACC_ABSTRACT) != 0
                    || annotation(method.invisibleAnnotations, method.visibleAnnotations, SHADOW) != null) continue;
            if (method.name.equals("<clinit>")) {
                MethodNode clinit = find(target, "<clinit>", "()V");
                if (clinit == null) target.methods.add(method);
                else clinit.instructions.insert(body(method, method.instructions.getFirst()));
                continue;
            }
            MethodNode existing = find(target, method.name, method.desc);
            if (existing != null) target.methods.remove(existing);
            target.methods.add(method);
            if (annotation(method.invisibleAnnotations, method.visibleAnnotations, INJECT) != null) injects.add(method);
        }
        MethodNode initializer = mixin.methods.stream().filter(m -> m.name.equals("<init>")).findFirst().orElse(null);
        for (MethodNode constructor : target.methods) {
            if (!constructor.name.equals("<init>") || initializer == null) continue;
            AbstractInsnNode call = superCall(constructor, target);
            if (call != null) constructor.instructions.insert(call, body(initializer, superCall(initializer, mixin).getNext()));
        }
        for (MethodNode handler : injects) {
            AnnotationNode inject = annotation(handler.invisibleAnnotations, handler.visibleAnnotations, INJECT);
            // Only the first @At is used, and its shift, ordinal and by are not read, so every
            // match gets the call before it; Mixin accepts several @At and honours all three.
            AnnotationNode at = (AnnotationNode) ((List<?>) value(inject, "at")).get(0);
            boolean cancellable = Boolean.TRUE.equals(value(inject, "cancellable"));
            // Each selector must equal the method's bare name, so one that carries a descriptor,
            // which Mixin accepts, matches nothing here.
            for (Object name : (List<?>) value(inject, "method")) {
                for (MethodNode method : new ArrayList<>(target.methods)) {
                    if (method.name.equals(name) && handles(handler, method)) weave(target, method, handler, (String) value(at, "value"), (String) value(at, "target"), cancellable);
                }
            }
        }
    }

    /** Whether the handler takes the method's arguments followed by a CallbackInfo(Returnable). */
    private static boolean handles(MethodNode handler, MethodNode method) {
        Type[] args = Type.getArgumentTypes(method.desc), params = Type.getArgumentTypes(handler.desc);
        // The handler must take all the target's arguments before its callback; Mixin also accepts
        // a handler that takes only the callback, but such a handler is never woven here.
        if (params.length <= args.length || !params[args.length].getInternalName().startsWith(CI)) return false;
        for (int i = 0; i < args.length; i++) if (!args[i].equals(params[i])) return false;
        return true;
    }

    private static void weave(ClassNode target, MethodNode method, MethodNode handler, String at, String invoke, boolean cancellable) {
        List<AbstractInsnNode> points = new ArrayList<>();
        for (AbstractInsnNode insn : method.instructions) {
            int op = insn.getOpcode();
            boolean returns = op >= Opcodes.IRETURN && op <= Opcodes.RETURN;
            if ((at.equals("RETURN") || at.equals("TAIL")) && returns) points.add(insn);
            // The INVOKE target must give the full owner, name and descriptor, while Mixin also
            // matches selectors that leave out the owner or the descriptor.
            if (at.equals("INVOKE") && insn instanceof MethodInsnNode m && invoke.equals("L" + m.owner + ";" + m.name + m.desc)) points.add(insn);
        }
        if (at.equals("TAIL") && !points.isEmpty()) points = List.of(points.get(points.size() - 1));
        if (at.equals("HEAD")) points.add(method.name.equals("<init>") ? superCall(method, target).getNext() : method.instructions.getFirst());
        for (AbstractInsnNode point : points) method.instructions.insertBefore(point, call(target, method, handler, point, at.equals("RETURN") || at.equals("TAIL"), cancellable));
    }

    /** The handler's call at this point: the method's arguments, its callback, its @Local values; then the cancelled return. */
    private static InsnList call(ClassNode target, MethodNode method, MethodNode handler, AbstractInsnNode point, boolean atReturn, boolean cancellable) {
        InsnList insns = new InsnList();
        boolean isStatic = (method.access & Opcodes.ACC_STATIC) != 0;
        Type returns = Type.getReturnType(method.desc);
        Type[] args = Type.getArgumentTypes(method.desc), params = Type.getArgumentTypes(handler.desc);
        int value = -1, info = method.maxLocals;
        if (atReturn && returns.getSort() != Type.VOID) {
            value = method.maxLocals;
            info = value + returns.getSize();
            insns.add(new VarInsnNode(returns.getOpcode(Opcodes.ISTORE), value));
        }
        method.maxLocals = info + 1;
        String callback = params[args.length].getInternalName();
        insns.add(new TypeInsnNode(Opcodes.NEW, callback));
        insns.add(new InsnNode(Opcodes.DUP));
        insns.add(new LdcInsnNode(method.name));
        insns.add(new InsnNode(cancellable ? Opcodes.ICONST_1 : Opcodes.ICONST_0));
        String init = "(Ljava/lang/String;Z)V";
        if (value >= 0) {
            insns.add(new VarInsnNode(returns.getOpcode(Opcodes.ILOAD), value));
            init = "(Ljava/lang/String;Z" + (returns.getSort() >= Type.ARRAY ? "Ljava/lang/Object;" : returns.getDescriptor()) + ")V";
        }
        insns.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, callback, "<init>", init, false));
        insns.add(new VarInsnNode(Opcodes.ASTORE, info));
        if (!isStatic) insns.add(new VarInsnNode(Opcodes.ALOAD, 0));
        int slot = isStatic ? 0 : 1;
        for (Type arg : args) {
            insns.add(new VarInsnNode(arg.getOpcode(Opcodes.ILOAD), slot));
            slot += arg.getSize();
        }
        insns.add(new VarInsnNode(Opcodes.ALOAD, info));
        for (int i = args.length + 1; i < params.length; i++) insns.add(new VarInsnNode(params[i].getOpcode(Opcodes.ILOAD), local(method, handler, i, params[i], point)));
        boolean isPrivate = (handler.access & Opcodes.ACC_PRIVATE) != 0;
        insns.add(new MethodInsnNode(isStatic ? Opcodes.INVOKESTATIC : isPrivate ? Opcodes.INVOKESPECIAL : Opcodes.INVOKEVIRTUAL, target.name, handler.name, handler.desc, false));
        if (cancellable) {
            LabelNode go = new LabelNode();
            insns.add(new VarInsnNode(Opcodes.ALOAD, info));
            insns.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CI, "isCancelled", "()Z", false));
            insns.add(new JumpInsnNode(Opcodes.IFEQ, go));
            if (returns.getSort() != Type.VOID) {
                insns.add(new VarInsnNode(Opcodes.ALOAD, info));
                boolean object = returns.getSort() >= Type.ARRAY;
                insns.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CIR, "getReturnValue" + (object ? "" : returns.getDescriptor()), "()" + (object ? "Ljava/lang/Object;" : returns.getDescriptor()), false));
                if (object) insns.add(new TypeInsnNode(Opcodes.CHECKCAST, returns.getInternalName()));
            }
            insns.add(new InsnNode(returns.getOpcode(Opcodes.IRETURN)));
            insns.add(go);
        }
        if (value >= 0) insns.add(new VarInsnNode(returns.getOpcode(Opcodes.ILOAD), value));
        return insns;
    }

    /** The slot of the local that the handler's parameter i (@Local, by its type and ordinal) names at this point. */
    private static int local(MethodNode method, MethodNode handler, int i, Type type, AbstractInsnNode point) {
        List<AnnotationNode> annotations = handler.invisibleParameterAnnotations == null ? null : handler.invisibleParameterAnnotations[i];
        AnnotationNode local = annotation(annotations, handler.visibleParameterAnnotations == null ? null : handler.visibleParameterAnnotations[i], LOCAL);
        Object ordinal = local == null ? null : value(local, "ordinal");
        int index = method.instructions.indexOf(point), n = ordinal == null ? 0 : (Integer) ordinal;
        List<LocalVariableNode> locals = new ArrayList<>(method.localVariables == null ? List.of() : method.localVariables);
        locals.sort((a, b) -> Integer.compare(a.index, b.index));
        for (LocalVariableNode variable : locals) {
            if (!variable.desc.equals(type.getDescriptor()) || variable.name.equals("this")) continue;
            // Without an ordinal, this takes the in-scope local of that type with the lowest slot;
            // MixinExtras instead needs the type to be unique at that point and fails otherwise.
            if (method.instructions.indexOf(variable.start) <= index && index < method.instructions.indexOf(variable.end) && n-- == 0) return variable.index;
        }
        throw new IllegalStateException("No local " + type + " for " + handler.name + " in " + method.name);
    }

    /** A copy of the instructions from start up to the final return. */
    private static InsnList body(MethodNode method, AbstractInsnNode start) {
        Map<LabelNode, LabelNode> labels = new HashMap<>();
        for (AbstractInsnNode insn : method.instructions) if (insn instanceof LabelNode label) labels.put(label, new LabelNode());
        InsnList copy = new InsnList();
        for (AbstractInsnNode insn = start; insn != null && insn.getOpcode() != Opcodes.RETURN; insn = insn.getNext()) {
            if (insn.getType() != AbstractInsnNode.LINE) copy.add(insn.clone(labels));
        }
        return copy;
    }

    /** The constructor's call to its superclass's constructor; null when it hands on to another of its own. */
    private static AbstractInsnNode superCall(MethodNode constructor, ClassNode owner) {
        int pending = 0;
        for (AbstractInsnNode insn : constructor.instructions) {
            if (insn.getOpcode() == Opcodes.NEW) pending++;
            if (insn.getOpcode() == Opcodes.INVOKESPECIAL && ((MethodInsnNode) insn).name.equals("<init>") && pending-- == 0)
                return ((MethodInsnNode) insn).owner.equals(owner.name) ? null : insn;
        }
        return null;
    }

    private static MethodNode find(ClassNode owner, String name, String desc) {
        return owner.methods.stream().filter(m -> m.name.equals(name) && m.desc.equals(desc)).findFirst().orElse(null);
    }

    private static AnnotationNode annotation(List<AnnotationNode> invisible, List<AnnotationNode> visible, String desc) {
        for (List<AnnotationNode> annotations : java.util.Arrays.asList(invisible, visible)) {
            if (annotations != null) for (AnnotationNode a : annotations) if (a.desc.equals(desc)) return a;
        }
        return null;
    }

    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) if (annotation.values.get(i).equals(key)) return annotation.values.get(i + 1);
        return null;
    }

    private static JsonObject json(InputStream in) throws Exception {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        }
    }
}
