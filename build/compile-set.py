#!/usr/bin/env python3
"""Rewrites the compiler excludes in pom.xml: every file of src/main/java that compiles
together with the rest (a fixpoint over javac's error list) comes in, the others stay out.

usage: python3 build/compile-set.py        (from the project root; runs mvn generate-sources first)
Excludes are written as compact globs: dir/** where nothing below compiles, dir/*.java where
nothing directly in dir compiles, else the single files; '$' is written as '?'.
"""
import os, re, shutil, subprocess, sys
from collections import defaultdict

ROOT = 'src/main/java'


def classpath():
    # clean: target/classes must hold only the AARs' classes, no stale class of an excluded file
    subprocess.run(['mvn', '-q', '-B', 'clean', 'generate-sources', 'dependency:build-classpath',
                    '-Dmdep.outputFile=target/classpath.txt'], check=True)
    return 'target/classes:' + open('target/classpath.txt').read().strip()


def glide_sources(cp):
    """GlideApp and its siblings, which Glide's processor (in the pom) writes beside the app's
    @GlideModule when Maven compiles; written once here, as another source root."""
    shutil.rmtree(GLIDE_GEN, ignore_errors=True)
    modules = [f for f in java_files(ROOT) if '@GlideModule' in open(f, encoding='utf-8').read()]
    jar = 'target/processors/compiler-4.11.0.jar'
    if not modules or '<artifactId>compiler</artifactId><version>4.11.0</version>' not in open('pom.xml').read():
        return
    subprocess.run(['mvn', '-q', '-B', 'dependency:copy', '-Dartifact=com.github.bumptech.glide:compiler:4.11.0',
                    '-DoutputDirectory=target/processors'], check=True)
    os.makedirs(GLIDE_GEN, exist_ok=True)
    subprocess.run(['javac', '-proc:only', '-processor', 'com.bumptech.glide.annotation.compiler.GlideAnnotationProcessor',
                    '-processorpath', jar + ':' + cp, '-s', GLIDE_GEN, '-d', 'target/compile-set',
                    '-nowarn', '--release', '17', '-cp', cp] + modules, check=True)


def java_files(top):
    return sorted(os.path.join(d, f) for d, _, fs in os.walk(top) for f in fs if f.endswith('.java'))


GLIDE_GEN = 'target/compile-set-glide'
EXTRA_ROOTS = ('stubs/android', 'target/generated-sources/r', GLIDE_GEN)


def extra_files():
    """The other source roots, relative to their root (the excludes apply to them too)."""
    return {os.path.relpath(f, top) for top in EXTRA_ROOTS for f in java_files(top)}


def compiling(cp):
    glide_sources(cp)
    files = java_files(ROOT)
    extra = [f for top in EXTRA_ROOTS for f in java_files(top)]
    bad = set()
    while True:
        cur = [f for f in files if f not in bad] + extra
        with open('target/compile-set.args', 'w') as out:
            out.write('\n'.join(cur))
        r = subprocess.run(['javac', '-J-Xmx3g', '-d', 'target/compile-set', '-proc:none', '-implicit:none', '-nowarn',
                            '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '1000000',
                            '-XDshould-stop.ifError=FLOW', '-sourcepath', 'target/no-sourcepath', '-cp', cp,
                            '@target/compile-set.args'], capture_output=True, text=True)
        errs = {os.path.normpath(m.group(1)) for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M)}
        outside = {e for e in errs if not e.startswith(ROOT)}
        errs -= outside
        print('%d files, %d with errors' % (len(cur) - len(extra), len(errs)), flush=True)
        if not errs:
            if outside:  # a stand-in or R that names a file of src/main/java that does not compile
                sys.exit('errors outside %s:\n%s' % (ROOT, r.stderr[-5000:]))
            return {os.path.relpath(f, ROOT) for f in files if f not in bad}
        bad |= errs


def globs(ok):
    # files of the other roots always compile: no glob may cover them
    ok = ok | extra_files()
    allf = {os.path.relpath(f, ROOT) for f in java_files(ROOT)} | extra_files()
    good, direct, direct_good, children = defaultdict(int), defaultdict(int), defaultdict(int), defaultdict(set)
    for f in allf:
        d = os.path.dirname(f)
        direct[d] += 1
        direct_good[d] += f in ok
        while d:
            good[d] += f in ok
            children[os.path.dirname(d)].add(d)
            d = os.path.dirname(d)
    ex = []

    def walk(d):
        if good[d] == 0:
            ex.append(d + '/**')
            return
        if direct[d] and direct_good[d] == 0:
            ex.append(d + '/*.java')
        elif direct_good[d] < direct[d]:
            ex.extend(sorted(f for f in allf if os.path.dirname(f) == d and f not in ok))
        for c in sorted(children[d]):
            walk(c)
    for top in sorted(children['']):
        walk(top)
    return [e.replace('$', '?') for e in ex]


def main():
    ok = compiling(classpath())
    ex = globs(ok)
    pom = open('pom.xml').read()
    block = ''.join('            <exclude>%s</exclude>\n' % e for e in ex)
    pom = re.sub(r'(<!-- excludes: begin -->\n).*?(\s*<!-- excludes: end -->)', lambda m: m.group(1) + block.rstrip('\n') + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
    print('%d files compile, %d exclude lines' % (len(ok), len(ex)))


if __name__ == '__main__':
    main()
