package app.constants

/**
 * Page types of the wealth level rules pages.
 */
object WealthLevelProvider {

    fun getDefaultTab() = "rules"

    fun getRulesType() = "rules"

    fun getRuleType() = "rule"

    fun getPrivilegeRulesType() = "privilegeRules"

    fun getWeekFreeRulesType() = "weekFreeRules"

    fun getQuestionType() = "question"
}
