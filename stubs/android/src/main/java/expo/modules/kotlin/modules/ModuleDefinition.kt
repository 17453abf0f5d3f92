// Stand-in for Expo (Expo modules core is not served as a jar and needs the React Native runtime):
// the module definition DSL. It keeps the functions by name, so that a caller (the JS side) can invoke them.
package expo.modules.kotlin.modules

/** A function of a module; [async] ones run off the caller's thread and answer through a promise. */
class FunctionDefinition(val name: String, val argCount: Int, val async: Boolean, private val body: (Array<out Any?>) -> Any?) {
  fun call(vararg args: Any?): Any? {
    require(args.size == argCount) { "$name takes $argCount arguments, got ${args.size}" }
    return body(args)
  }
}

class ModuleDefinitionData(val name: String, val functions: Map<String, FunctionDefinition>)

@Suppress("FunctionName", "UNCHECKED_CAST")
class ModuleDefinitionBuilder(private val module: Module) {
  private var name: String = module.javaClass.simpleName
  private val functions = LinkedHashMap<String, FunctionDefinition>()

  fun Name(name: String) {
    this.name = name
  }

  fun <R, P0> Function(name: String, body: (P0) -> R) = add(name, 1, false) { body(it[0] as P0) }

  fun <R, P0, P1> Function(name: String, body: (P0, P1) -> R) = add(name, 2, false) { body(it[0] as P0, it[1] as P1) }

  fun <R, P0, P1, P2> Function(name: String, body: (P0, P1, P2) -> R) =
    add(name, 3, false) { body(it[0] as P0, it[1] as P1, it[2] as P2) }

  fun <R, P0, P1, P2> AsyncFunction(name: String, body: (P0, P1, P2) -> R) =
    add(name, 3, true) { body(it[0] as P0, it[1] as P1, it[2] as P2) }

  private fun add(name: String, argCount: Int, async: Boolean, body: (Array<out Any?>) -> Any?) {
    functions[name] = FunctionDefinition(name, argCount, async, body)
  }

  fun build() = ModuleDefinitionData(name, functions)
}

@Suppress("FunctionName")
inline fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
  ModuleDefinitionBuilder(this).apply(block).build()
