/*
 * Holds the game's Chinese interface strings as public static fields that are not final, so any
 * class can read them and code can reassign them at run time. Single labels are Strings.
 * Multi-line texts such as help, tips, credits and tutorial prompts are String arrays handed whole
 * to MessageBox.show. Menu array lengths also drive layout: pauseMenuItems' length bounds both the
 * pause selection and the number of rows drawn.
 */
package game;

public final class TextConstants {
    /**
     * The yes and no labels go in the bottom-left and bottom-right corners of the pause menu's
     * confirm panel.
     */
    public static String yesText = "是";
    public static String noText = "否";
    public static String returnText = "返回";
    public static String continueText = "继续";
    public static String soundToggleQuestion = "是否开启声音";
    public static String pressAnyKeyToContinue = "按任意键继续";
    /**
     * Spaces between characters in labels like this one are part of the text and are drawn as they
     * are.
     */
    public static String optionsTitle = "选 项 设 置";
    public static String soundLabel = "声音";
    public static String[] onOffLabels = new String[]{
            "开", "关"
    };
    public static String[] mainMenuItems = new String[]{
            "继 续 游 戏", "新 的 游 戏",
            "选 项 设 置", "帮 助 说 明", "关  于", "退 出 游 戏"
    };
    /**
     * Order matters. MainMenuKeyHandler maps index 0 to resume, 1 to back-to-map, 2 to options, 3
     * to help and 4 to main menu. MainMenuScreen also greys index 1 at a hard-coded y of 190.
     */
    public static String[] pauseMenuItems = new String[]{
            "回 到 游 戏", "返 回 地 图", "选 项 设 置", "帮 助 说 明", "回 主 菜 单"
    };
    public static String returnToMapQuestion = "返回地图吗？";
    public static String returnToMainMenuQuestion = "回到主菜单吗？";
    public static String gamePausedLabel = "暂 停 游 戏";
    /**
     * HelpScreen shows these lines when opened with tips set to true. The key list here (7 for
     * items, 9 for the special attack) matches itemTips and skillTips below.
     */
    public static String[] helpLines = new String[]{
            "攻略技巧:",
            "每张地图通关之后就可以挑战更高难度，获取金钱与经验也会相应的增加。",
            "在初始的三张地图都挑战过一次之后就可以开启第四关：天堂之扉。",
            "",
            "按键说明：", "2,4,6,8: 方向键", "5:开关自动射击",
            "7:道具  9:必杀技", "左软键:确认", "右软键:游戏暂停,取消"};
    /**
     * Loaded into HelpScreen's second message box when tips is true.
     */
    public static String[] tipLines = new String[]{
            "每张地图通关之后就可以挑战更高难度，获取金钱与经验也会相应的增加。",
            "在初始的三张地图都挑战过一次之后就可以开启第四关：天堂之扉。",
            "时刻注意自己的装备，善用消耗性道具，会有意想不到的收获哦~"};
    /**
     * HelpScreen shows these lines when opened with tips set to false.
     */
    public static String[] creditLines = new String[]{
            "发行：示例发行",
            "publisher.example",
            "客服电话：4000000000",
            "客服Email：help@publisher.example",
            "制作：示例游戏工作室"
    };
    public static String noItemLabel = "没有道具";
    /**
     * heroNames and heroDescriptions are parallel arrays of three entries each; index i of one
     * pairs with index i of the other.
     */
    public static String[] heroNames = new String[]{
            "诺拉德", "雷姆", "凯蒂尔"
    };
    public static String[] heroDescriptions = new String[]{
            "强大的战士型角色，近身能力强。",
            "大范围攻击，吸收道具判定区域大。",
            "多变的攻击模式，伤害判定区域小。",
    };
    public static String[] locationNames = new String[]{
            "勇者的家", "神秘商店", "英雄祭坛",
            "呀卖呆", "生命之泉", "幽冥之路",
            "雷霆山巅", "熔岩山谷", "天国之扉",
            "悬空城"
    };
    public static String[] locationDescriptions = new String[]{
            "可以查看角色信息，改变装备和使用物品。",
            "可以购买消耗品、装备和升级物品。",
            "选择英雄或者召唤新的英雄。",
            "",
            "恢复生命力和必杀数量。",
            "推荐等级：1~4",
            "推荐等级：2~5",
            "推荐等级：4~8",
            "推荐等级：6~10",
    };
    /**
     * Three difficulty names, which chooseDifficultyPrompt below asks the player to pick from.
     */
    public static String[] difficultyNames = new String[]{
            "简单", "普通", "困难"
    };
    /**
     * Tutorial messages: this array and the shop, item-use, menu, item and skill arrays after it
     * each hold the lines of one prompt.
     */
    public static String[] introLines = new String[]{
            "欢迎来到玛娜大陆。",
            "按2、4、6、8就可以在大陆的各种设施间自由移动。",
            "首先到下面的商店去买一些装备吧！",
    };
    public static String[] shopIntroLines = new String[]{
            "欢迎第一次来到商店。",
            "这里出售各种升级物品、装备和药水。",
            "现在用身上的钱购买一个武器升级道具吧，它是商品列表中的最后一个。",
            "按住下不松手就可以快速滚动商品列表。"
    };
    public static String[] itemUseTips = new String[]{
            "虽然您购买了武器升级道具，但是不使用的话是没有效果的。",
            "到\"勇者的家\"就可以使用道具，除此以外还能更换装备等等。"
    };
    public static String[] menuTips = new String[]{
            "我的家可以查看角色当前的状态，",
            "按下左软键可以更换选框所在位置的装备、道具，或者对武器进行升级。"
    };
    public static String[] itemTips = new String[]{
            "按7可以使用道具。有的道具只能使用一次，有的道具在战斗中可以使用若干次。现在就请使用道具，把生命值补满吧。"
    };
    public static String[] skillTips = new String[]{
            "按9可以使用必杀技，必杀技可以立即消除敌人的子弹。"
    };
    public static String[] storyLines = new String[]{
            "穿过了层层云路，展现在你面前的是一座天城，要继续前进吗？"
    };
    /**
     * Labels for the choice offered after storyLines, to go on or go back to the map.
     */
    public static String endingLeftLabel = "继续前进";
    public static String endingRightLabel = "返回地图";
    public static String payLabel = "支付";
    public static String coinHint = "金币就可以续关";
    public static String continueLabel = "续关";
    public static String giveUpLabel = "放弃";
    public static String expLabel = "经验";
    public static String levelUpLabel = "升级！";
    public static String moneyLabel = "金钱";
    public static String canEnterLabel = "可以进入";
    public static String levelReachedLabel = "级了。";
    public static String canEnterHeavenMessage = "可以进入天国之扉了。";
    public static String enterLabel = "进入";
    public static String returnToMenuLabel = "回主菜单";
    public static String chooseDifficultyPrompt = "请选择难度:";
    public static String chooseCharacterPrompt = "选择或者购买角色";
    public static String startCharacterPrompt = "请选择您开始的角色";
}
