/*
 * Keeps rules in a map keyed by event name and then by type value. An event matches when a rule in
 * its bucket handles it, and an event with no name or no registered bucket does not match.
 */
package app.throttle

import app.event.Event

class RuleRegistry {

    /**
     * Дерево правил : ((eventName) : ([eventType] : MutableList)
     */
    private val rules = mutableMapOf<String, MutableMap<String, MutableList<Rule>>>()

    fun addRule(rule: Rule) {
        rules.getOrPut(rule.name) {
            mutableMapOf()
        }.getOrPut(rule.type.value) {
            mutableListOf()
        }.add(rule)
    }

    fun matches(event: Event): Boolean {
        val name = event.name ?: return false
        val type = event.type.value

        return rules[name]
            ?.get(type)
            ?.any { it.handle(event) } ?: false
    }
}
