# Copies src/main/java into the staged source folder that the compilers read, leaving out the
# files that the exclude list in pom.xml names (glob patterns, relative to src/main/java).
import fnmatch, os, re, shutil, sys
src, dst, listfile = 'src/main/java', sys.argv[1], sys.argv[2]
text = open(listfile, encoding='utf-8').read()
m = re.search(r'<!--EXCLUDES\n(.*?)EXCLUDES-->', text, re.S)
pats = [l.strip() for l in (m.group(1) if m else text).splitlines() if l.strip() and not l.startswith('#')]
want = set()
for dp, _, fs in os.walk(src):
    for f in fs:
        rel = os.path.relpath(os.path.join(dp, f), src)
        if not any(fnmatch.fnmatchcase(rel, p) for p in pats):
            want.add(rel)
for dp, _, fs in os.walk(dst):
    for f in fs:
        rel = os.path.relpath(os.path.join(dp, f), dst)
        if rel not in want:
            os.remove(os.path.join(dp, f))
for rel in want:
    s, d = os.path.join(src, rel), os.path.join(dst, rel)
    if not os.path.exists(d) or os.path.getmtime(s) > os.path.getmtime(d) or os.path.getsize(s) != os.path.getsize(d):
        os.makedirs(os.path.dirname(d), exist_ok=True)
        shutil.copy2(s, d)
print(f'staged {len(want)} source files')
