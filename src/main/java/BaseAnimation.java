/**
 * State shared by animated characters: where the character stands and is drawn, which way it
 * faces, and the counters and indices that drive its animation.
 */
public abstract class BaseAnimation {
	//技能状态
	public int attackSkillState, appearSkillState, charmSkillState, specialState;
	public int x, y;//起始坐标
	public int seekRangeX, seekRangeY, targetDistance;
	public int attackRangeX, attackRangeY, attackRangeXFar;
	public int skillId;
	public int tempX, tempY, tempMonsterX, tempMonsterY;
	public int tickCount;//每次绘制加一
	public int stateTimer;//当前状态已持续的次数
	public int animState;//0 站立 1 走路 2 闪烁 5 攻击 6 7 11-15 技能
	public int currentFrame;//当前动作的帧
	public int currentAnimation;//当前动作
	public int originX, originY;//当前坐标
	public int drawX, drawY;//绘制坐标
	public int centerX, centerY;//中心点, 特效由此发出
	public int direction;//1 下 2 左 3 上 4 右
	public boolean visible;

	/**
	 * Puts the character at (x, y), visible, idle and facing down. The origin is the centre of
	 * the figure, so the centre starts there too.
	 */
	public void initialize()
	{
		this.originX = this.centerX = this.x;
		this.originY = this.centerY = this.y;
		this.visible = true;
		this.animState = 0;
		this.currentFrame = 0;
		this.direction = 1;
	}
}
