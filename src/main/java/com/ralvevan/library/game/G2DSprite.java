package com.ralvevan.library.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ralvevan.library.animation.Animator;
import com.ralvevan.library.game_objects.Visibility;

import java.util.ArrayList;

/**
 * A Sprite that runs its own animators and can be hidden.
 */
public class G2DSprite extends Sprite {
    private transient ArrayList<Animator> animators = new ArrayList<>();
    private Visibility visibility = Visibility.VISIBLE;

    public G2DSprite() {
        super();
    }

    /**
     * A null region gives a sprite without texture, which is never drawn.
     */
    public G2DSprite(TextureRegion region) {
        super();
        if (region != null) {
            setRegion(region);
            setSize(region.getRegionWidth(), region.getRegionHeight());
            setOrigin(getWidth() / 2, getHeight() / 2);
        }
    }

    public ArrayList<Animator> getAnimators() {
        return animators;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    /**
     * An animator without sprite is given this one. Adding the same animator twice keeps one.
     */
    public void addAnimator(Animator animator) {
        if (animator.getSprite() == null) animator.setSprite(this);
        if (!animators.contains(animator)) animators.add(animator);
    }

    public void addAndStartAnimator(Animator animator) {
        addAnimator(animator);
        animator.start();
    }

    public void startAnimator(Animator animator) {
        addAndStartAnimator(animator);
    }

    public void addAnimation(Animator animator) {
        addAnimator(animator);
    }

    /**
     * Runs the animators (on a copy, so they may add or clear animators) and drops finished ones.
     */
    public void update(float delta) {
        for (Animator animator : new ArrayList<>(animators)) animator.update(delta);
        animators.removeIf(Animator::isFinished);
    }

    public void setWidth(float width) {
        setSize(width, getHeight());
    }

    public void setHeight(float height) {
        setSize(getWidth(), height);
    }

    @Override
    public void draw(Batch batch) {
        if (visibility == Visibility.VISIBLE && getTexture() != null) super.draw(batch);
    }
}
